/*
 * Declares an empty final class that has no fields or methods.
 */
package com.gartevia.game;

public final class ComicApplication_ComponentTreeDeps {
}
