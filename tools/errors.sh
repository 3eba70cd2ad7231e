#!/bin/bash
# Compiles every file of src/main/java (with stubs/ and res/) without stopping at errors, and
# prints the number of errors per file and in all: the measure of what is left to bring in.
#  1. mvn compile: the build as it stands (target/classes: AAR classes, R, the files in the build);
#  2. kotlinc over every .kt and .java file of src/main/java (it reports the Kotlin files' errors);
#  3. javac over every .java file, against what 1 compiled (it reports the Java files' errors).
# usage: tools/errors.sh [report file, default target/errors.txt]
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target/errors.txt}; mkdir -p target
mvn -B -q -Dstyle.color=never compile > target/errors-build.log 2>&1 || { tail -30 target/errors-build.log; echo "errors.sh: the build itself fails"; exit 1; }
mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > /dev/null
mvn -B -Dstyle.color=never compile -Dsources.all=1 > target/errors-kotlin.log 2>&1
mkdir -p target/all-java
find src/main/java stubs -name '*.java' > target/all-java.txt
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d target/all-java \
  -cp "target/classes:$(cat target/classpath.txt)" @target/all-java.txt > target/errors-java.log 2>&1
{
  sed -nE 's#^\[ERROR\] file://[^ ]*/target/src-main/([^:]+):[0-9]+:[0-9]+ .*#\1#p' target/errors-kotlin.log
  sed -nE 's#^src/main/java/([^:]+\.java):[0-9]+: error:.*#\1#p' target/errors-java.log
} | sort | uniq -c | sort -rn | awk '{print $1" "$2}' > "$OUT"
# the names that no file or library holds, most used first: what to write next
grep -ohE "Unresolved reference '[^']+'" target/errors-kotlin.log | sort | uniq -c | sort -rn > target/unresolved.txt
FILES=$(wc -l < "$OUT"); TOTAL=$(awk '{s+=$1} END {print s+0}' "$OUT")
cat "$OUT"
echo "errors.sh: unresolved names, most used first: target/unresolved.txt ($(wc -l < target/unresolved.txt) names)"
echo "errors.sh: $TOTAL errors in $FILES of $(find src/main/java -type f | wc -l) files of src/main/java (list: $OUT)"
# leave target/ as the build has it
mvn -B -q -Dstyle.color=never compile > /dev/null 2>&1 || true
