/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.linkedin.audiencenetwork.core.internal.bindings;

public final class BindingsHolderB {
}
