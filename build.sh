#!/bin/sh
# Does the Android Gradle plugin's part, then runs mvn test with this script's arguments.
set -e
npm ci
T=target C=node_modules/@capacitor/android/capacitor/src/main S= P=
rm -rf $T
mkdir -p $T/gen $T/classes $T/aar
mvn -q dependency:copy-dependencies -DoutputDirectory=$T/deps
for a in $T/deps/*.aar; do
  d=$T/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
sed -i -e /lStar/d -e "s/<id /<item type=\"id\" /" $T/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $S \
  -A src/main/assets -A $C/assets -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.getcapacitor.android --extra-packages ${P#:} -J $T/gen -F $T/app.apk
javac -nowarn -d $T/classes -cp "$T/deps/*:$T/classes" $(find $C/java $T/gen -name '*.java')
mvn test "$@"
