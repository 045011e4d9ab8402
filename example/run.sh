#!/usr/bin/env bash
# Builds the library, starts the Twitter stand-in (stubs/TwitterStandIn.java) on example/pages,
# runs example/Example.java against it for a screen name (default: alice), then stops the stand-in.
# Usage: bash example/run.sh [screen name]; PORT sets the stand-in's port (default 8899).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8899}
keystore=target/stand-in.p12
password=stand-in

mvn -B -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/TwitterStandIn.java "$port" example/pages "$keystore" "$password" > target/stand-in.log 2>&1 &
stand_in=$!
trap 'kill "$stand_in"' EXIT
for _ in $(seq 100); do
    grep -q listening target/stand-in.log && break
    kill -0 "$stand_in" || { cat target/stand-in.log; exit 1; }
    sleep 0.2
done

java -cp "target/classes:$(cat target/classpath.txt)" \
    -Djavax.net.ssl.trustStore="$keystore" -Djavax.net.ssl.trustStorePassword="$password" \
    example/Example.java "$port" "${1:-alice}"
