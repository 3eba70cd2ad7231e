#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources): fills <target>/src-main with
# links to the files of src/main/java that the build compiles, which is every file that
# tools/excluded.txt doesn't name. With ALL=1 (mvn -Dsources.all=1) it links every file:
# tools/errors.sh uses that to measure what is left.
# usage: tools/sources.sh <target dir> <0|1>
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$1/src-main; ALL=${2:-0}
rm -rf "$OUT"; mkdir -p "$OUT"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$1/all-sources.txt"
if [ "$ALL" = 1 ]; then cp "$1/all-sources.txt" "$1/sources.txt"
else { grep -v '^#' tools/excluded.txt || true; } | sed '/^$/d' | sort | comm -23 "$1/all-sources.txt" - > "$1/sources.txt"; fi
while read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$OUT/$f"
done < "$1/sources.txt"
echo "sources.sh: $(wc -l < "$1/sources.txt") of $(wc -l < "$1/all-sources.txt") files of src/main/java in the build"
