#!/bin/sh
# Makes the replacement server's self-signed key (server.p12) and the trust store holding its
# certificate (truststore.p12), both with password changeit, for every host name in ../hosts.
set -e
cd "$(dirname "$0")"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' ../hosts)ip:127.0.0.1
rm -f server.p12 truststore.p12 server.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 \
  -dname CN=appservice.example -ext "SAN=$san" \
  -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias server -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias server -file server.crt \
  -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm server.crt
