/* Stand-in for the TelbeTix library annotation com.telbetix.service.ServiceDescription, which is not on any registry. */
package com.telbetix.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceDescription {

    String value();
}
