#!/usr/bin/env bash
# Compiles app + AAR resources with aapt v1 into target/app.ap_ and generates R.java for
# the app package and every library package. Called by Maven (generate-sources) after
# maven-dependency-plugin unpacked the AARs into target/aar/<artifact>/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/generated-sources/r $T/extra-res && mkdir -p $T/generated-sources/r $T/classes
# compose compiler plugin: only the shaded "embeddable" jar is served; kotlin-maven-plugin runs the unshaded compiler
java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar tools/Unshade.java \
  $T/tools/kotlin-compose-compiler-plugin-embeddable.jar $T/tools/compose-plugin-unshaded.jar
# 0. unzip each AAR copied by maven-dependency-plugin into target/aar/<artifact>-<version>/
rm -rf $T/aar && mkdir -p $T/aar
for f in $T/aar-files/*.aar; do
  unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$T/aar/$(basename "$f" .aar)" 2>/dev/null || true
done
# 1. classes.jar (+ libs/*.jar) of every AAR -> target/classes (always on compile/test class path)
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d $T/classes
done
rm -f $T/classes/META-INF/MANIFEST.MF
# duplicate classes: between AAR classes.jars and also against the plain jars on Maven's class path
python3 - $T/aar/*/classes.jar $T/aar/*/libs/*.jar $(tr ':' ' ' < $T/jar-classpath.txt 2>/dev/null) <<'PY' || true
import sys, zipfile, collections, os
seen = collections.defaultdict(list)
def name(j):
    return j.split("/")[2] if j.startswith("target/aar/") else os.path.basename(j)
for j in sys.argv[1:]:
    if not j.endswith(".jar") or not os.path.exists(j): continue
    for n in zipfile.ZipFile(j).namelist():
        if n.endswith(".class") and not n.startswith("META-INF/") and n != "module-info.class":
            seen[n].append(name(j))
dups = collections.Counter(tuple(v) for v in seen.values() if len(v) > 1)
for v, c in sorted(dups.items()): print("WARNING: %d duplicate classes in %s" % (c, " ".join(v)), file=sys.stderr)
PY
# 2. resources: app first (highest priority), then each library res dir
RES=(-S src/main/res -S $T/extra-res)
# overlay order: tools/aar-order.txt (written by tools/resolve.py: dependents first), then any other
ORDERED=()
while read -r n; do [ -d "$T/aar/$n" ] && ORDERED+=("$T/aar/$n/"); done < tools/aar-order.txt
for d in $T/aar/*/; do [[ " ${ORDERED[*]} " == *" $d "* ]] || ORDERED+=("$d"); done
for d in "${ORDERED[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
done
# 3. make AAR resources acceptable to aapt v1 / API 29 framework
aapt dump resources $FW | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' > $T/fw-attrs.txt
python3 tools/fixres.py $T/fw-attrs.txt $T/aar/*/res
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" -I $FW \
  --min-sdk-version 21 --target-sdk-version 34 \
  -J $T/generated-sources/r -F $T/app.ap_ --output-text-symbols $T
# 4. one R class per library package (AARs with a non-empty R.txt), holding only that library's R.txt
#    symbols with their final values (aapt's --extra-packages would copy every symbol into every package)
python3 tools/rclasses.py $T/R.txt $T/generated-sources/r "${ORDERED[@]}"
# 5. the watch app (the second program): the same resources under its own manifest, for its tests
#    (src/test/kotlin/com/calsatec/onewallet/WearTestRunner.kt reads target/wear.ap_)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/wear/AndroidManifest.xml "${RES[@]}" -I $FW \
  --min-sdk-version 21 --target-sdk-version 34 \
  -F $T/wear.ap_
