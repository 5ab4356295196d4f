#!/usr/bin/env python3
"""Stand-in for GitHub's repository archive download, which cannot be reached here.

Serves GET /<owner>/<name>/archive/refs/heads/<branch>.zip as a zip of the folder
<root>/<owner>/<name>/<branch>/, under a top folder <name>-<branch>/ as GitHub lays it out;
any other repository or branch answers 404.

    python3 stubs/github/server.py ROOT [PORT]

prints the port it listens on (a free one when PORT is 0 or omitted), then serves until killed.
Point the server at it with -Dagent-mcp.skills.github-url=http://localhost:PORT
"""
import io
import os
import re
import sys
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ROOT = os.path.abspath(sys.argv[1])
ARCHIVE = re.compile(r"^/([\w.-]+)/([\w.-]+)/archive/refs/heads/([\w.-]+)\.zip$")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        match = ARCHIVE.match(self.path)
        folder = os.path.join(ROOT, *match.groups()) if match else None
        if folder is None or not os.path.isdir(folder):
            self.send_error(404, "Not Found")
            return
        name, branch = match.group(2), match.group(3)
        buffer = io.BytesIO()
        with zipfile.ZipFile(buffer, "w") as archive:
            for directory, _, files in os.walk(folder):
                for file in files:
                    path = os.path.join(directory, file)
                    archive.write(path, f"{name}-{branch}/" + os.path.relpath(path, folder))
        body = buffer.getvalue()
        self.send_response(200)
        self.send_header("Content-Type", "application/zip")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        sys.stderr.write(format % args + "\n")


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
