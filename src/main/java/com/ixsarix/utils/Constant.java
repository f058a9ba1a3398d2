package com.ixsarix.utils;

/**
 * Empty outer class for Constant$UserUpdateErr.
 */
public class Constant {
}
