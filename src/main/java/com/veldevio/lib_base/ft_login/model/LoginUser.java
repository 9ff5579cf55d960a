/*
 * Holds the result of a login: access and refresh tokens with type, scope and expiry, client and
 * user ids, an active flag, license, username and a nested UserInfo profile. The eleven-argument
 * constructor sets all fields at once, and setters change them one by one. Field names keep their
 * underscores, and so do the getters and setters, as in getAccess_token. Both classes override
 * toString to print every one of their fields.
 */
package com.veldevio.lib_base.ft_login.model;

/**
 * 登录结果
 */
public class LoginUser {
    /**
     * token
     */
    String access_token;
    /**
     * 是否激活
     */
    boolean active;
    /**
     * 客户端id
     */
    String client_id;
    /**
     * 有效期
     */
    int expires_in;
    /**
     * 用户id
     */
    String id;
    /**
     * 授权信息
     */
    String license;
    /**
     * 刷新token
     */
    String refresh_token;
    /**
     * 范围
     */
    String scope;
    /**
     * token类型
     */
    String token_type;
    /**
     * 用户信息
     */
    UserInfo user_info;
    /**
     * Declared as a non-static inner class, so creating one needs an enclosing LoginUser instance,
     * as in loginUser.new UserInfo(). Its id is an int, while the outer id is a String.
     */
    public class UserInfo{
        /**
         * 区号
         */
        String areaCode;
        /**
         * 头像
         */
        String avatar;
        /**
         * 部门id
         */
        int deptId;
        /**
         * 员工id
         */
        String employeeId;
        /**
         * 用户id
         */
        int id;
        /**
         * 用户名
         */
        String name;
        /**
         * 用户openId
         */
        String openId;
        /**
         * 病历号
         */
        public String patientId;
        /**
         * 电话
         */
        String phone;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * deptId and id are ints, so they read 0 rather than null when never assigned.
         */
        public int getDeptId() {
            return deptId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * patientId is also public, so it can be read or written directly as well as through this
         * getter and setter.
         */
        public String getPatientId() {
            return patientId;
        }

        public String getPhone() {
            return phone;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * String fields are wrapped in single quotes even when null, so an unset name prints as
         * name='null'.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "areaCode='" + areaCode + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", deptId=" + deptId +
                    ", employeeId='" + employeeId + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", openId='" + openId + '\'' +
                    ", patientId='" + patientId + '\'' +
                    ", phone='" + phone + '\'' +
                    '}';
        }
    }
    /**
     * 用户名
     */
    String username;

    /**
     * Argument order must match this list exactly; several neighbours are Strings, so swapping
     * client_id and id, for example, still compiles.
     */
    public LoginUser(String access_token, boolean active, String client_id, int expires_in, String id, String license, String refresh_token, String scope, String token_type, UserInfo user_info, String username) {
        this.access_token = access_token;
        this.active = active;
        this.client_id = client_id;
        this.expires_in = expires_in;
        this.id = id;
        this.license = license;
        this.refresh_token = refresh_token;
        this.scope = scope;
        this.token_type = token_type;
        this.user_info = user_info;
        this.username = username;
    }

    /**
     * Returns the stored token string unchanged, or null when the constructor or setter was given
     * null.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getId() {
        return id;
    }

    public String getLicense() {
        return license;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The boolean getter uses the is prefix, isActive, rather than getActive.
     */
    public boolean isActive() {
        return active;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * Stores the reference, so later edits to the passed UserInfo are visible through
     * getUser_info.
     */
    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints the nested user_info through UserInfo.toString, or the word null when it is unset;
     * string fields appear in single quotes.
     */
    @Override
    public String toString() {
        return "LoginUser{" +
                "access_token='" + access_token + '\'' +
                ", active=" + active +
                ", client_id='" + client_id + '\'' +
                ", expires_in=" + expires_in +
                ", id='" + id + '\'' +
                ", license='" + license + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", scope='" + scope + '\'' +
                ", token_type='" + token_type + '\'' +
                ", user_info=" + user_info +
                ", username='" + username + '\'' +
                '}';
    }
}
