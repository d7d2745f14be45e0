package com.example.ccsinternshipportal.model

// One day's times (AM IN / AM OUT / PM IN / PM OUT)
data class DayAttendance(
    val am_in:  String?,
    val am_out: String?,
    val pm_in:  String?,
    val pm_out: String?,
)
