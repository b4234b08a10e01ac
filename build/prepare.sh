#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root, with the build folder and then the files out:
# 1. stages src/main/java, src/test/java and stubs less the files still out of the build (arguments) into $T/stage;
# 2. puts each AAR's classes.jar ($T/aar, copied there by Maven) into $T/classes;
# 3. links src/main/res with the AARs' res by Debian's aapt into R.java (the app's R package, app.media and each
#    library package) and into $T/resources.ap_, and writes the test_config.properties Robolectric reads.
set -euo pipefail
T=$1
shift
rm -rf $T/stage $T/generated-sources/r $T/aarx
mkdir -p $T/stage $T/generated-sources/r $T/aarx $T/classes $T/test-classes/com/android/tools
find src/main/java src/test/java stubs -type f -name '*.[jk]*' 2>/dev/null | sort > $T/stage/all.txt
printf '%s\n' "$@" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | sed '/^$/d' | sort > $T/stage/out.txt
comm -23 $T/stage/all.txt $T/stage/out.txt > $T/stage/in.txt
# STAGE_TESTS="a b ...": stage only these test files (a developer's run of some tests beside others' work)
if [ -n "${STAGE_TESTS:-}" ]; then
  { grep -v '^src/test/' $T/stage/in.txt; printf '%s\n' $STAGE_TESTS; } | sort -u > $T/stage/in2.txt && mv $T/stage/in2.txt $T/stage/in.txt
fi
tar -cf - -T $T/stage/in.txt | tar -C $T/stage -xf -

res=(-S src/main/res)
pkgs=(app.media)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aarx/$name
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  rm -rf "$d/res/values-v31"
  # this aapt knows no <id name=".."/> shorthand: spell it as an item
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.raltetix.myempty.createapk.vpn --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.raltetix.myempty.createapk.vpn
PROPS
