/*
 * Pairs a success flag and month with day records keyed by string.
 */
package com.example.ccsinternshipportal.network

data class AttendanceResponse(
    val success: Boolean,
    val month: String,
    val days: Map<String, AttendanceRecord>
)
