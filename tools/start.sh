#!/usr/bin/env bash
# Starts the app the way Android does, with Robolectric as the host: the backend stand-in from
# stubs/ on port 8787 (RetrofitClient's default), then StartApp (src/test) launches the manifest's
# Application and the launcher activity, runs the main looper past the splash delay, prints the
# screen now showing and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
cp=$(mvn -B -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeScope=runtime)
java -cp "target/classes:$cp" backend.BackendServer --port 8787 &
backend=$!
trap 'kill $backend 2> /dev/null' EXIT
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
