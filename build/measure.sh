#!/bin/bash
# MEASUREMENT ONLY: how far is the tree from compiling? Compiles every source (the list is ignored)
# against an R that also declares every name the code references, and reports every error.
#  1. mvn -Pmeasure compile          -> unpack AARs, stage all sources, aapt R + throwaway R, kotlinc (K2) errors
#  2. kapt "stubs" mode (kotlinc CLI) -> Java stubs of the Kotlin classes, even though kotlinc fails
#  3. javac over all Java sources + those stubs, -XDshould-stop.ifError=FLOW so every error is reported
# usage: [BUILD_DIR=/tmp/my-target] build/measure.sh     logs: $BUILD_DIR/measure/{kotlin-errors.txt,javac.log}
set -uo pipefail
cd "$(dirname "$0")/.."
P=$PWD; T=${BUILD_DIR:-$P/target}; L=$T/measure; mkdir -p "$L"
mvn -B -Pmeasure -Dbuild.dir="$T" -Dstage.list=/dev/null compile > "$L/mvn-compile.log" 2>&1
echo "mvn exit: $? ($(grep -cE '^\[ERROR\] file:' "$L/mvn-compile.log") kotlin error lines)"
grep -E '^\[ERROR\] file:' "$L/mvn-compile.log" | sort -u > "$L/kotlin-errors.txt"
[ -s "$L/cp.txt" ] || mvn -q -B -Dbuild.dir="$T" dependency:build-classpath -Dmdep.outputFile="$L/cp.txt" > /dev/null 2>&1
[ -s "$L/kc-cp.txt" ] || (cd build/kc && mvn -q -B dependency:build-classpath -Dmdep.outputFile="$L/kc-cp.txt" > /dev/null 2>&1)
KAPT=$(tr ':' '\n' < "$L/kc-cp.txt" | grep kotlin-annotation-processing-embeddable)
CP="$T/classes:$(cat "$L/cp.txt")"
S=$T/staged-src
rm -rf "$L/stubs" "$L/kapt-out"; mkdir -p "$L/stubs" "$L/kapt-out"
java -cp "$(cat "$L/kc-cp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib \
  -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@androidx.annotation:warn -jvm-target 1.8 -module-name client \
  -cp "$CP" -d "$L/kapt-out" -Xplugin="$KAPT" \
  -P plugin:org.jetbrains.kotlin.kapt3:aptMode=stubs -P plugin:org.jetbrains.kotlin.kapt3:stubs="$L/stubs" \
  -P plugin:org.jetbrains.kotlin.kapt3:sources="$L/kapt-out" -P plugin:org.jetbrains.kotlin.kapt3:classes="$L/kapt-out" \
  -P plugin:org.jetbrains.kotlin.kapt3:correctErrorTypes=true \
  -P plugin:org.jetbrains.kotlin.kapt3:apclasspath="$(tr ':' '\n' < "$L/cp.txt" | grep javax.inject | head -1)" \
  "$S" "$T/generated-sources/r" > "$L/kapt.log" 2>&1
echo "kapt stubs: $(find "$L/stubs" -name '*.java' | wc -l)"
{ find "$S" "$T/generated-sources/r" -name '*.java'; find "$L/stubs" -name '*.java'; } > "$L/javac-files.txt"
rm -rf "$L/javac-out"; mkdir -p "$L/javac-out"
javac -J-Xmx4g -source 1.8 -target 1.8 -proc:none -nowarn -Xlint:none -Xmaxerrs 100000 \
  -XDshould-stop.ifError=FLOW -encoding UTF-8 -d "$L/javac-out" -cp "$CP" @"$L/javac-files.txt" > "$L/javac.log" 2>&1
# staged paths back to repo paths
sed -i "s#$S/#src/main/java/#g" "$L/javac.log" "$L/kotlin-errors.txt"
echo "javac: $(tail -1 "$L/javac.log")   (errors: $L/javac.log, kotlin: $L/kotlin-errors.txt)"
