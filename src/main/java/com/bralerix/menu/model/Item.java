package com.bralerix.menu.model;

/** An entry of a menu page's list. */
public interface Item {
}
