#!/usr/bin/env bash
# Stand-in update host (not the PYES host): makes and serves its files in DIR.
#   stubs/update-host.sh make DIR [port=8443] [source=JAR|DIR] [sequence=6] [version=1.1.3]
#                        [minecraft=1.21.11] [loaderMin=0.17.0] [notes=TEXT] [bad=signature|hash]
#     TLS keystore and truststore (keytool, once), Ed25519 signing key (once), www/release.jar,
#     the signed www/manifest.json, www/multiplayer-promo.json (an example, once) and
#     channel/pyes-update-channel.json. Run it again to publish another release.
#   stubs/update-host.sh serve DIR
#     serves DIR/www on https://localhost:PORT until stopped.
# ./pyes.sh client GAMEDIR puts GAMEDIR/update-host/channel on the classpath and trusts its certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -z "${JAVA_HOME:-}" ] || ! "$JAVA_HOME/bin/java" -version 2>&1 | grep -q '"2[5-9]'; then
  JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
fi
[ -f stubs/target/stubs-1.1.2.jar ] || mvn -B -q -DskipTests package
CP="stubs/target/stubs-1.1.2.jar:stubs/target/lib/*"
cmd=$1 dir=$2
shift 2
mkdir -p "$dir"
case "$cmd" in
  make)
    if [ ! -f "$dir/truststore.p12" ]; then
      "$JAVA_HOME/bin/keytool" -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext san=dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
        -keystore "$dir/tls.p12" -storepass changeit
      "$JAVA_HOME/bin/keytool" -exportcert -alias localhost -keystore "$dir/tls.p12" -storepass changeit -rfc \
        -file "$dir/localhost.pem"
      "$JAVA_HOME/bin/keytool" -importcert -noprompt -alias localhost -file "$dir/localhost.pem" \
        -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass changeit
    fi
    mkdir -p "$dir/www"
    if [ ! -f "$dir/www/multiplayer-promo.json" ]; then
      cat > "$dir/www/multiplayer-promo.json" <<'JSON'
{"enabled": true, "servers": [
  {"name": "PYES Arena", "address": "play.arena.example"},
  {"name": "Sky Realm", "address": "sky.realm.example:25570"},
  {"name": "No Dot", "address": "localhost"},
  {"name": "Bell\u0007Server", "address": "bell.server.example"},
  {"name": "Arena Again", "address": "PLAY.arena.example"}
]}
JSON
    fi
    "$JAVA_HOME/bin/java" -cp "$CP" standin.update.Publish "$dir" "$@"
    ;;
  serve)
    exec "$JAVA_HOME/bin/java" -cp "$CP" standin.update.UpdateHost "$dir"
    ;;
  *)
    echo "usage: $0 make DIR [key=value ...] | serve DIR" >&2
    exit 2
    ;;
esac
