/*
 * Declares an empty package-private class with no members.
 */
package com.zenrivio.csf.frame;

class FrameUnused
{
}
