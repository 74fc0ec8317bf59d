#!/bin/sh
# Makes the stand-in server's self-signed certificate for localhost, once (the .p12 files are kept
# in git): keystore.p12 holds the key for stubserver.Main, truststore.p12 only the certificate,
# for the test JVM (-Djavax.net.ssl.trustStore=... in surefire's argLine). Password: changeit.
set -e
cd "$(dirname "$0")"
rm -f keystore.p12 truststore.p12 localhost.crt
keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
  -ext "SAN=dns:localhost,ip:127.0.0.1" -storetype PKCS12 -keystore keystore.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias localhost -keystore keystore.p12 -storepass changeit -rfc -file localhost.crt
keytool -importcert -noprompt -alias localhost -file localhost.crt -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm -f localhost.crt
