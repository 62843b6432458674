/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.elretro;

public final class ElretroApp_ComponentTreeDeps {}
