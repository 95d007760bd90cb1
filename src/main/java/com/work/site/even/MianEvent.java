/*
 * Declares an empty class that carries no fields, state or methods.
 */
package com.work.site.even;

public class MianEvent {
}
