#!/usr/bin/env bash
# Build, test and start the PYES Client on the stand-in host (see README.md).
#   ./pyes.sh test            build everything and run all tests
#   ./pyes.sh client [DIR]    start the client in DIR (default run/), driver commands on stdin
set -euo pipefail
cd "$(dirname "$0")"
if [ -z "${JAVA_HOME:-}" ] || ! "$JAVA_HOME/bin/java" -version 2>&1 | grep -q '"2[5-9]'; then
  JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
fi
export JAVA_HOME
export XDG_RUNTIME_DIR="${XDG_RUNTIME_DIR:-/tmp/pyes-xdg-$(id -u)}"
mkdir -p -m 700 "$XDG_RUNTIME_DIR"
JVM_FLAGS=(--enable-native-access=ALL-UNNAMED --sun-misc-unsafe-memory-access=allow)

# Runs "$@" on an X display: the one in DISPLAY, else a fresh Xvfb.
with_display() {
  if [ -n "${DISPLAY:-}" ]; then "$@"; else xvfb-run -a -s "-screen 0 1920x1080x24" "$@"; fi
}

MOD_JAR=pyes-client/target/pyes-client-1.1.2.jar
case "${1:-}" in
  test)
    with_display mvn -B -q verify
    ;;
  client)
    dir="${2:-run}"
    if [ ! -f "$MOD_JAR" ] || [ ! -f stubs/target/stubs-1.1.2.jar ]; then mvn -B -q -DskipTests package; fi
    mkdir -p "$dir/mods"
    installed="$dir/mods/pyes-client.jar"
    # A fresh build replaces the installed jar; a jar installed by an update (newer) stays.
    if [ ! -f "$installed" ] || [ "$MOD_JAR" -nt "$installed" ]; then cp "$MOD_JAR" "$installed"; fi
    cp="stubs/target/stubs-1.1.2.jar:stubs/target/lib/*"
    # A local update host made by stubs/update-host.sh: its channel file on the classpath, its certificate trusted.
    if [ -f "$dir/update-host/channel/pyes-update-channel.json" ]; then
      cp="$cp:$dir/update-host/channel"
      JVM_FLAGS+=(-Djavax.net.ssl.trustStore="$dir/update-host/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit)
    fi
    with_display "$JAVA_HOME/bin/java" "${JVM_FLAGS[@]}" -cp "$cp" standin.loader.Launch "$dir"
    ;;
  *)
    echo "usage: $0 test | client [DIR]" >&2
    exit 2
    ;;
esac
