#!/bin/sh
# Stand-in for the app's HTTP servers (stubs/server, package standin.server): compiles the server with
# the JDK's javac and starts it. Arguments go to standin.server.Main:
#   --port N (8765)  --store FILE (target/standin/store.json) | --no-store  --seed FILE (stubs/server/seed.json)
#   --files DIR (target/standin/files)  --im-port N (8766; the IM server)  --bind ADDR (127.0.0.1)  --quiet
# Its outside libraries are Gson 2.8.9 and protobuf-java 2.6.1, the ones the app builds with (taken from
# the local Maven repository; fetched there with mvn when absent). The IM server (stubs/server/im) speaks
# the app's own protobuf-lite messages: app/session/proto is compiled with it (all but SessionKeys and
# ChatSession, the two that use Android classes and the app's entities; the messages need neither).
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
if [ ! -f "$GSON" ]; then
    mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9
fi
PROTOBUF="${PROTOBUF_JAR:-$HOME/.m2/repository/com/google/protobuf/protobuf-java/2.6.1/protobuf-java-2.6.1.jar}"
if [ ! -f "$PROTOBUF" ]; then
    mvn -q dependency:get -Dartifact=com.google.protobuf:protobuf-java:2.6.1
fi
PROTO=src/main/java/app/session/proto
OUT=target/standin/classes
rm -rf "$OUT"
mkdir -p "$OUT"
javac -encoding UTF-8 -nowarn -d "$OUT" -cp "$GSON:$PROTOBUF" $(find stubs/server -name '*.java') \
    $(find "$PROTO" -name '*.java' ! -name SessionKeys.java ! -name ChatSession.java)
exec java -cp "$OUT:$GSON:$PROTOBUF" standin.server.Main "$@"
