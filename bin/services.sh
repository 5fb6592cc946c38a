#!/usr/bin/env bash
# Installs (Debian's packages) what is missing and starts the local services on 127.0.0.1:
# PostgreSQL 5432 (user/password postgres/postgres, database fczx), Redis 6379, RabbitMQ 5672
# (guest/guest), and checks ffmpeg. Safe to run again.
# With "standin" as argument it also builds and starts the stand-in server (stubs/) on 18080.
set -e
need=()
command -v pg_ctlcluster >/dev/null && ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || need+=(postgresql)
command -v redis-server >/dev/null || need+=(redis-server)
command -v rabbitmq-server >/dev/null || need+=(rabbitmq-server)
command -v ffmpeg >/dev/null || need+=(ffmpeg)
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

# PostgreSQL
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main >/dev/null
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
su postgres -c "psql -q -c \"ALTER USER postgres PASSWORD 'postgres'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='fczx'\"" | grep -q 1 \
    || su postgres -c "createdb fczx"

# Redis
redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --bind 127.0.0.1 --daemonize yes --dir /tmp >/dev/null

# RabbitMQ
if ! rabbitmqctl -q status >/dev/null 2>&1; then
    (RABBITMQ_NODE_IP_ADDRESS=127.0.0.1 rabbitmq-server >/tmp/rabbitmq.log 2>&1 &)
    for i in $(seq 60); do rabbitmqctl -q status >/dev/null 2>&1 && break; sleep 2; done
fi
echo "services: postgresql $ver, redis, rabbitmq on 127.0.0.1; $(ffmpeg -version | head -1)"

if [ "$1" = standin ]; then
    cd "$(dirname "$0")/.."
    mvn -q -B install -DskipTests -pl stubs -am
    (mvn -q -B -pl stubs exec:java -Dexec.mainClass=standin.StandInServer -Dexec.args=--standin.s3.port=19000 >/tmp/standin.log 2>&1 &)
    for i in $(seq 60); do curl -s -o /dev/null 127.0.0.1:18080 && break; sleep 1; done
    echo "stand-in server on 127.0.0.1:18080, S3 store on 127.0.0.1:19000 (log /tmp/standin.log)"
fi
