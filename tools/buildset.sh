#!/bin/bash
# Recomputes tools/excluded.txt from empty: compiles, adds the files of src/main/java that have
# errors, and repeats until the build compiles. (stubs/ and res/ must compile on their own.)
set -uo pipefail
cd "$(dirname "$0")/.."; mkdir -p target
: > tools/excluded.txt
for i in $(seq 1 60); do
  mvn -B -Dstyle.color=never compile > target/buildset.log 2>&1 && { echo "buildset.sh: pass $i: the build compiles"; exit 0; }
  grep -oE '^\[ERROR\] (file://)?[^ ]*/target/src-main/[^:]+\.(kt|java)' target/buildset.log \
    | sed -E 's#^.*/target/src-main/##' | sort -u > target/buildset-bad.txt
  n=$(wc -l < target/buildset-bad.txt)
  echo "buildset.sh: pass $i: $n files with errors"
  [ "$n" = 0 ] && { grep ERROR target/buildset.log | head -20; exit 1; }
  sort -u -o tools/excluded.txt tools/excluded.txt target/buildset-bad.txt
done
exit 1
