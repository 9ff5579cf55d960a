/*
 * A single calendar entry with time, type and value, all kept as strings.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

public class CalendarRecord extends BaseBleData {
    //时间
    public String timestamp;
    //类型
    public String recordType;
    //数值
    public String recordValue;
}
