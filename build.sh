#!/bin/bash
# Fetches what the app needs, builds it and runs its tests under Robolectric.
set -e
npm i
B=$PWD/build C=$PWD/node_modules/@capacitor/android/capacitor/src/main
rm -rf $B; mkdir -p $B/c/com/android/tools
for d in androidx.appcompat:appcompat:1.6.1:aar androidx.activity:activity:1.8.0:aar androidx.lifecycle:lifecycle-process:2.6.1:aar androidx.coordinatorlayout:coordinatorlayout:1.2.0:aar androidx.webkit:webkit:1.12.1:aar org.apache.cordova:framework:10.1.1:aar junit:junit:4.13.2:jar org.robolectric:robolectric:4.18.1:jar org.robolectric:android-all:14-robolectric-10818077:jar; do
  IFS=: read g a v t <<<$d
  P+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type></dependency>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version><dependencies>$P</dependencies></project>" >$B/pom.xml
mvn -q -f $B/pom.xml dependency:copy-dependencies -DoutputDirectory=$B/l
for f in $B/l/*.aar; do
  d=${f%.aar}; unzip -qo $f -d $d
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
  X+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir $C/res -o $B/l/c.zip
aapt2 compile --dir src/main/res -o $B/l/a.zip
aapt2 link -o $B/a.apk -I $B/l/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $C/assets --java $B/g --custom-package com.getcapacitor.android --extra-packages ${X#:} --auto-add-overlay $B/l/*.zip
J=$(ls $B/l/*.jar $B/l/*/classes.jar | tr '\n' :)
javac -d $B/c -cp $J $(find src $C/java $B/g -name '*.java')
printf "android_merged_manifest=$PWD/src/main/AndroidManifest.xml\nandroid_resource_apk=$B/a.apk\n" >$B/c/com/android/tools/test_config.properties
java -cp $B/c:$J org.junit.runner.JUnitCore com.pelbefen.tracker.MainActivityTest
