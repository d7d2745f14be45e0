package com.example.ccsinternshipportal.model

// Each raw punch row from the API
data class AttendanceEntry(
    val datetime: String
)
