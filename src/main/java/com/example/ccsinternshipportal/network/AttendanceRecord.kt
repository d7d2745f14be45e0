/*
 * Holds four nullable punch times, AM and PM in and out, for one day.
 */
package com.example.ccsinternshipportal.network

data class AttendanceRecord(
    val am_in: String?,
    val am_out: String?,
    val pm_in: String?,
    val pm_out: String?
)
