/*
 * An empty subclass of Property, so an Id can be used wherever a Property is expected.
 */
package com.melvidex.everyenjoy.library.db.utils;

public class Id extends Property {
}
