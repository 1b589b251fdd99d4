package com.ur.lang.resources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the resource that an accessor stands for, such as {@code @Key("usb.png")}. Kept at run time
 * so it can be read back by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
  String value();
}
