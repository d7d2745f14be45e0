/*
 * Pairs an integer status with a list of raw attendance punch entries.
 */
package com.example.ccsinternshipportal.model

data class AttendanceApiResponse(
    val status: Int,
    val records: List<AttendanceEntry>
)
