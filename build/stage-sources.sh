#!/bin/bash
# Lays out the sources the build compiles in <target>/staged-src: every file of src/main/java and of each
# stand-in folder stubs/*/ (each is a source root of its own), less the files named in build/uncompiled.txt
# (paths relative to the source root; they do not compile yet; the list only shrinks).
# usage: stage-sources.sh <target-dir> [<list file>]  (measure.sh passes /dev/null: stage everything)
set -euo pipefail
TARGET=$1; BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT="$TARGET/staged-src"; LIST=${2:-$BASE/build/uncompiled.txt}
rm -rf "$OUT"; mkdir -p "$OUT"
for d in "$BASE"/src/main/java "$BASE"/stubs/*/; do
  [ -d "$d" ] && tar -C "$d" -cf - . | tar -C "$OUT" -xf -
done
{ grep -v -e '^#' -e '^$' "$LIST" 2>/dev/null || true; } | sort -u > "$TARGET/listed.txt"
(cd "$OUT" && xargs -r rm -f < "$TARGET/listed.txt")
first=$(git -C "$BASE" rev-list --max-parents=0 HEAD 2>/dev/null | tail -1)
if [ -n "$first" ]; then
  git -C "$BASE" ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > "$TARGET/first-commit-sources.txt"
  echo "stage-sources: first-commit sources compiled: $(comm -23 "$TARGET/first-commit-sources.txt" "$TARGET/listed.txt" | wc -l)," \
       "still listed in build/uncompiled.txt: $(comm -12 "$TARGET/first-commit-sources.txt" "$TARGET/listed.txt" | wc -l)"
fi
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) sources staged, $(wc -l < "$TARGET/listed.txt") listed"
