/*
 * Tests each portal API call against a local mock HTTP server, checking the request path, the
 * decoded form fields sent and how the JSON reply is parsed. Every test goes through call, which
 * queues one canned reply, runs the request, then reads back the single request the server
 * received. The server must be running and portal.baseUrl set before ApiClient or RetrofitClient
 * is first used. The last test also watches OkHttp's log output to show that headers are logged
 * while form values are not.
 */
package com.example.ccsinternshipportal.network

import java.net.URLDecoder
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

/**
 * Calls go through ApiClient and RetrofitClient as the library builds them, pointed at one
 * MockWebServer by portal.baseUrl before either object is first touched.
 */
class ApiServiceTest {
    /**
     * Companion initialisation runs before any instance field, so the property is set before
     * ApiClient.instance is read below.
     */
    companion object {
        private val server = MockWebServer().apply {
            start()
            System.setProperty("portal.baseUrl", url("/").toString())
        }
    }

    private val api = ApiClient.instance

    // Replies with the JSON, checks the path, and gives the call's result and the form fields sent.
    private fun <T> call(json: String, path: String, run: () -> T): Pair<T, Map<String, String>> {
        server.enqueue(MockResponse().setBody(json))
        val result = run()
        // Blocks until the request arrives, so replies and requests pair up in FIFO order, one per
        // call.
        val request = server.takeRequest()
        assertEquals("/php/$path", request.path)
        // Splitting happens before decoding, so an encoded & or = inside a value stays in that
        // value; a field with no = would fail the destructuring.
        val form = request.body.readUtf8().split("&").associate {
            val (k, v) = it.split("=").map { s -> URLDecoder.decode(s, "UTF-8") }
            k to v
        }
        return result to form
    }

    @Test
    fun loginStudent() {
        val (reply, form) = call(
            """{"success":true,"message":"ok","student_number":"S1","fullname":"Ana Cruz","program":"BSIT",
               "department":"CCS","complete_address":"1 St, Brgy","contact_number":"0917"}""",
            "authenticate_api.php"
        ) { api.loginStudent("S1", "p&ss w=rd").execute().body() }
        // The password's &, space and = must arrive decoded exactly as given, which proves they
        // were URL-encoded when sent.
        assertEquals(mapOf("username" to "S1", "password" to "p&ss w=rd"), form)
        // The trailing null is the field the JSON reply leaves out.
        assertEquals(LoginResponse(true, "ok", "S1", "Ana Cruz", "BSIT", "CCS", "1 St, Brgy", "0917", null), reply)
    }

    @Test
    fun getAttendance() {
        val (reply, form) = call(
            """{"status":200,"records":[{"datetime":"2026-11-03 08:00:00"},{"datetime":"2026-11-03 17:00:00"}]}""",
            "attendance_records_api.php"
        ) { api.getAttendance("S1", "2026-11").execute().body()!! }
        assertEquals(mapOf("student_number" to "S1", "month" to "2026-11"), form)
        assertEquals(listOf("2026-11-03 08:00:00", "2026-11-03 17:00:00"), reply.records.map { it.datetime })
    }

    @Test
    fun getStudentProfileWithAndWithoutData() {
        val (reply, form) = call(
            """{"status":200,"message":"ok","data":{"id":"7","student_number":"S1","last_name":"Cruz"}}""",
            "get_student_profile.php"
        ) { api.getStudentProfile("S1").execute().body()!! }
        assertEquals(mapOf("student_number" to "S1"), form)
        // email is absent from the reply's data, so it parses as null.
        assertEquals(listOf("7", "S1", "Cruz", null), reply.data!!.run { listOf(id, student_number, last_name, email) })

        // A second reply is queued on the same server; the earlier request was already taken, so
        // this one is matched next.
        val (missing, _) = call("""{"status":404,"message":"not found","data":null}""", "get_student_profile.php") {
            api.getStudentProfile("S9").execute().body()!!
        }
        assertEquals(404, missing.status)
        assertNull(missing.data)
    }

    @Test
    fun requestPasswordResetSendsApiFlagByDefault() {
        val (reply, form) = call("""{"success":true,"message":"sent"}""", "send_otp_api.php") {
            api.requestPasswordReset("ana@school.test").execute().body()!!
        }
        // api=1 is sent even though the call passes only the email.
        assertEquals(mapOf("email" to "ana@school.test", "api" to "1"), form)
        assertTrue(reply.success)
    }

    @Test
    fun verifyResetOtpSendsCodeAsOtpCode() {
        val (reply, form) = call("""{"success":false,"message":"bad code"}""", "verify_otp_api.php") {
            api.verifyResetOtp("ana@school.test", "123456").execute().body()!!
        }
        assertEquals(mapOf("email" to "ana@school.test", "otp_code" to "123456", "api" to "1"), form)
        assertFalse(reply.success)
    }

    @Test
    fun resetPasswordSendsCodeAsOtpAndBothPasswordsAsGiven() {
        val (_, form) = call("""{"success":false,"message":"mismatch"}""", "reset_password_api.php") {
            // Only the sent form is checked; the reply body is not read.
            api.resetPassword("ana@school.test", "123456", "new1", "new2").execute()
        }
        val sent = mapOf("email" to "ana@school.test", "otp" to "123456", "new_password" to "new1", "confirm_password" to "new2")
        assertEquals(sent + ("api" to "1"), form)
    }

    @Test
    fun updateStudentProfileSendsEveryFieldUnderItsName() {
        val names = listOf("id", "first_name", "middle_name", "last_name", "name_extension", "street", "brgy",
            "municipality", "province", "program", "department", "contact_number", "password")
        val (_, form) = call("""{"success":true,"message":"updated"}""", "update_student_profile.php") {
            val v = names.map { "$it value" }
            // Arguments are passed by position, so v[i] carries the name at index i.
            api.updateStudentProfile(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12])
                .execute()
        }
        // Each value names its own field, so any two parameters sent under swapped names would
        // fail this match.
        assertEquals(names.associateWith { "$it value" }, form)
    }

    @Test
    fun retrofitClientLogsHeadersButNotTheFormBody() {
        val lines = mutableListOf<String>()
        // On the JVM, OkHttp writes its logging interceptor's lines to this java.util.logging
        // logger.
        val logger = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() {}
            override fun close() {}
        }
        logger.addHandler(handler)
        try {
            call("""{"success":false}""", "authenticate_api.php") {
                RetrofitClient.instance.loginStudent("S1", "secret-pw").execute()
            }
        } finally {
            // Removed in finally so the handler cannot keep collecting lines after this test, even
            // if the call fails.
            logger.removeHandler(handler)
        }
        // Finding the content-type header line shows that headers were logged for this request.
        assertTrue(lines.any { it.startsWith("Content-Type: application/x-www-form-urlencoded") }, "$lines")
        // The password appearing in no line shows the form body was not logged.
        assertFalse(lines.any { "secret-pw" in it }, "$lines")
    }
}
