#!/usr/bin/env python3
"""Stand-in for the portal server: answers the PHP endpoints that ApiService posts to, from state
kept in memory. Reset codes are "mailed" by printing them. Usage: python3 stubs/portal_server.py [port]"""
import json, random, sys
from collections import defaultdict
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

KEYS = ("id student_number first_name middle_name last_name name_extension street brgy municipality"
        " province program department contact_number email password created_at").split()
STUDENTS = [dict(zip(KEYS, row)) for row in (
    ("1", "2021-0001", "Ana", "Reyes", "Cruz", "", "12 Rizal St", "San Jose", "Tarlac City", "Tarlac",
     "BSIT", "CCS", "09171234567", "ana@students.test", "ana123", "2026-06-01 09:00:00"),
    ("2", "2021-0002", "Ben", "", "Santos", "Jr.", "4 Luna St", "Poblacion", "Capas", "Tarlac",
     "BSCS", "CCS", "09181234567", "ben@students.test", "ben123", "2026-06-02 09:00:00"),
)]
AGENCY = {"2021-0001": "Provincial IT Office"}
PUNCHES = {
    "2021-0001": [f"{d} {t}" for d in ("2026-11-04", "2026-11-03", "2026-12-01")
                  for t in ("08:00:00", "12:00:00", "13:00:00", "17:00:00")],
    "2021-0002": [f"{d} {t}" for d in ("2026-11-05", "2026-12-02") for t in ("08:30:00", "17:30:00")],
}
OTPS = {}  # email -> the reset code last sent to it


def find(key, value):
    return next((s for s in STUDENTS if s[key] == value), None)


def result(success, message):
    return {"success": success, "message": message}


def answer(path, f):
    if path == "authenticate_api.php":
        s = find("student_number", f["username"]) or find("email", f["username"])
        if not s or s["password"] != f["password"]:
            return result(False, "Invalid username or password")
        reply = dict(result(True, "Login successful"), student_number=s["student_number"],
                     fullname=" ".join(s[k] for k in KEYS[2:6] if s[k]), program=s["program"],
                     department=s["department"], complete_address=", ".join(s[k] for k in KEYS[6:10]),
                     contact_number=s["contact_number"])
        if s["student_number"] in AGENCY:
            reply["assigned_agency"] = AGENCY[s["student_number"]]
        return reply
    if path == "attendance_records_api.php":
        if not find("student_number", f["student_number"]):
            return {"status": 404, "records": []}
        punches = sorted(p for p in PUNCHES.get(f["student_number"], []) if p.startswith(f["month"] + "-"))
        return {"status": 200, "records": [{"datetime": p} for p in punches]}
    if path == "get_student_profile.php":
        s = find("student_number", f["student_number"])
        return {"status": 200 if s else 404, "message": "Profile found" if s else "Student not found", "data": s}
    if path == "send_otp_api.php":
        if not find("email", f["email"]):
            return result(False, "Email not found")
        OTPS[f["email"]] = f"{random.randrange(10**6):06d}"
        print(f"mail to {f['email']}: your reset code is {OTPS[f['email']]}", flush=True)
        return result(True, "Reset code sent to your email")
    if path == "verify_otp_api.php":
        ok = OTPS.get(f["email"]) == f["otp_code"]
        return result(ok, "Code verified" if ok else "Invalid or expired code")
    if path == "reset_password_api.php":
        if OTPS.get(f["email"]) != f["otp"]:
            return result(False, "Invalid or expired code")
        if not f["new_password"] or f["new_password"] != f["confirm_password"]:
            return result(False, "Passwords are empty or do not match")
        find("email", f["email"])["password"] = f["new_password"]
        del OTPS[f["email"]]
        return result(True, "Password reset")
    if path == "update_student_profile.php":
        s = find("id", f["id"])
        if not s:
            return result(False, "Student not found")
        s.update((k, f[k]) for k in KEYS[2:13] + ["password"] if k in f)
        return result(True, "Profile updated")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        reply = answer(self.path.removeprefix("/php/"), defaultdict(str, parse_qsl(body, keep_blank_values=True)))
        if reply is None:
            return self.send_error(404)
        data = json.dumps(reply).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
