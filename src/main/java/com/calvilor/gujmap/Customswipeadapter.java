package com.calvilor.gujmap;

/**
 * The type of a Propertydes field that nothing sets.
 */
public class Customswipeadapter {
}
