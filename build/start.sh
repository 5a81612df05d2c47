#!/bin/bash
# Starts the program: the server stand-in as a process, then the app in Robolectric from its
# launcher activity, printing what each screen shows.
set -eo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
port=${PORT:-8081}
java -cp "$cp" server.StubServer "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; do sleep 0.2; done
java -Dserver.address=127.0.0.1:$port -Drobolectric.usePreinstrumentedJars=false -cp "$cp" \
    org.junit.runner.JUnitCore com.quavivex.android.yuedunovel.StartScreen 2>&1 | sed '/^Intent = /d'
