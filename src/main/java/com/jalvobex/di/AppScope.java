/*
 * Defines a scope annotation, kept at runtime, that makes a binding yield one instance per
 * component.
 */
package com.jalvobex.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
