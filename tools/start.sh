#!/bin/bash
# The start command: builds, then boots the app in Robolectric's sandbox and reads commands from
# standard input (see src/test/kotlin/com/elteren/news/radar/RunApp.kt).
# usage: tools/start.sh [-Drunapp.activity=<activity class>] [-Drunapp.png=<file>]
set -euo pipefail
cd "$(dirname "$0")/.."; mkdir -p target
mvn -B -q -Dstyle.color=never test-compile < /dev/null > target/start-build.log 2>&1 || { tail -40 target/start-build.log; exit 1; }
mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt < /dev/null > /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.elteren.news.radar.RunApp
