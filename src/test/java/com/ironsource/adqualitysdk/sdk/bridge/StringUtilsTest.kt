/*
 * Tests StringUtils' regex helpers and its length check against fixed inputs and expected outputs.
 * The expectations show that a pattern with groups yields its groups rather than the whole match.
 * They also show that the array helpers try the patterns in the array's order.
 */
package com.ironsource.adqualitysdk.sdk.bridge

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric runs these tests so that org.json's JSONArray has a working implementation on the
 * JVM.
 */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun findsWholeMatchesOrTheirGroups() {
        assertEquals(listOf("1", "22"), StringUtils.findAll("a1b22", "\\d+"))
        assertEquals(listOf("k", "v", "x", "y"), StringUtils.findAll("k=v;x=y", "(\\w)=(\\w)"))
        assertEquals("k", StringUtils.findFirst("k=v;x=y", "(\\w)=(\\w)", false))
        assertNull(StringUtils.findFirst("none", "\\d", false))
    }

    @Test
    fun searchesEachPatternOfAnArray() {
        val patterns = JSONArray(listOf("z(\\d)", "a(\\d)"))
        // The pattern z(\d) comes first in the array, so its 2 comes before the 1, even though a1
        // comes first in the text.
        assertEquals(listOf("2", "1"), StringUtils.findAllInArray("a1z2", patterns))
        assertEquals("2", StringUtils.findFirstInArray("a1z2", patterns, false))
        assertNull(StringUtils.findFirstInArray("none", patterns, false))
    }

    @Test
    fun trimsSuffixesAndChecksLengths() {
        assertEquals("page", StringUtils.removeSuffix("page.html", ".html"))
        assertTrue(StringUtils.isWithinLength("abc", 3))
        assertFalse(StringUtils.isWithinLength("abcd", 3))
        // Both the empty string and null count as out of range, while a length of 3 at a limit of
        // 3 is in range.
        assertFalse(StringUtils.isWithinLength("", 3))
        assertFalse(StringUtils.isWithinLength(null, 3))
    }
}
