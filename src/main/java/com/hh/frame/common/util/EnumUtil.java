package com.hh.frame.common.util;

public class EnumUtil {
    /**
     * Whether the enum class has a constant of exactly that name.
     */
    public static boolean contain(Class<? extends Enum<?>> enumClass, String name) {
        for (Enum<?> constant : enumClass.getEnumConstants()) {
            // The match is case-sensitive, so "MYSQL" is not found in DBTypeEnum.
            if (constant.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
