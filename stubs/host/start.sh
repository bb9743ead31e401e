#!/bin/bash
# Starts the stand-in server and the app under Robolectric (stubs/host/AppConsole), then reads
# commands from standard input. Builds first.
set -euo pipefail
cd "$(dirname "$0")/../.."
repo=${M2_REPO:-$HOME/.m2/repository}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt >&2
exec java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.offline=true -Drobolectric.usePreinstrumentedJars=false \
  -Drobolectric.dependency.dir="$repo/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" stubs.host.AppConsole
