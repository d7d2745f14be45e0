package com.example.ccsinternshipportal.network

/**
 * Data models used for OJT attendance API responses.
 */
data class AttendanceEntry(
    val datetime: String,
    val description: String?,
    val type: String?
)
