#!/bin/bash
# Unpacks the support-library AARs, puts their classes where javac and surefire see them,
# and compiles the app's resources with theirs into R classes and target/resources.ap_.
set -e
T=target
unpack() { # $1: folder of AARs, $2: folder their classes go to
  for a in "$T/$1"/*.aar; do
    n=$(basename "$a" .aar)
    if [ "$1" = test-aars ] && [ -e "$T/aars/$n.aar" ]; then continue; fi
    mkdir -p "$T/aar/$n" "$2"
    unzip -qo "$a" -d "$T/aar/$n"
    for j in "$T/aar/$n"/classes.jar "$T/aar/$n"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack aars "$T/classes"
unpack test-aars "$T/test-classes"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 28 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
