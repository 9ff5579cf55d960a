package com.ks.kshealthmon.model;

/**
 * Sex of a family member of the old app. UserModel stores it by ordinal, so the order must stay.
 */
public enum SexType {
    MALE,
    FEMALE
}
