#!/bin/sh
# Stand-in for the app's HTTP servers (stubs/server, package standin.server): compiles the server with
# the JDK's javac and starts it. Arguments go to standin.server.Main:
#   --port N (8765)  --store FILE (target/standin/store.json) | --no-store  --seed FILE (stubs/server/seed.json)
#   --files DIR (target/standin/files)  --bind ADDR (127.0.0.1)  --quiet
# Its only outside library is Gson 2.8.9, the one the app builds with (taken from the local Maven
# repository; fetched there with mvn when absent).
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
if [ ! -f "$GSON" ]; then
    mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9
fi
OUT=target/standin/classes
rm -rf "$OUT"
mkdir -p "$OUT"
javac -encoding UTF-8 -nowarn -d "$OUT" -cp "$GSON" $(find stubs/server -name '*.java')
exec java -cp "$OUT:$GSON" standin.server.Main "$@"
