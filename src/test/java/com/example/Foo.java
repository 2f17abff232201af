package com.example;

/**
 * A class outside the library, traced by the configuration tests.
 */
public class Foo {
}
