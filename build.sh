#!/bin/sh
set -e
capacitor=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
mkdir -p target/aar
for aar in target/lib/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then aapt2 compile --dir "$dir/res" -o "$dir.zip"; fi
    packages="$packages:$(sed -n 's/.* package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt2 compile --dir $capacitor/res -o target/aar/capacitor.zip
aapt2 compile --dir src/main/res -o target/app.zip
aapt2 link -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml \
    -A src/main/assets -A $capacitor/assets --auto-add-overlay target/aar/*.zip -R target/app.zip \
    --java target/r --custom-package com.getcapacitor.android --extra-packages "${packages#:}" -o target/app.ap_
javac -nowarn -d target/classes -cp "target/lib/*:target/classes" $(find $capacitor/java target/r -name '*.java')
