/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelleren.vtcid.lib.state;

public final class Placeholder {
}
