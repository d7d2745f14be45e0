/*
 * Runs a command-line login against the portal API, then prints the student's profile and one
 * month's attendance times, each call made synchronously in turn.
 */
package com.example.ccsinternshipportal

import com.example.ccsinternshipportal.network.ApiClient

/**
 * Usage: <username> <password> <YYYY-MM>. Logs in; on success prints the profile and that month's
 * attendance records, on failure the message.
 */
fun main(args: Array<String>) {
    // Destructuring throws if fewer than three arguments are given; extra arguments are ignored.
    val (username, password, month) = args
    val api = ApiClient.instance
    val login = api.loginStudent(username, password).execute().body()!!
    println(login)
    if (!login.success) return println(login.message)
    println(api.getStudentProfile(login.student_number!!).execute().body())
    api.getAttendance(login.student_number, month).execute().body()!!.records.forEach { println(it.datetime) }
}
