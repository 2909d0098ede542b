/*
 * Starts a CMDB stub and a network stub HTTP server once per JVM, each on a port the operating
 * system picks, and publishes their addresses to the Spring context as aomi.cmdb.url and
 * aomi.network.url. Every subclass extends this class, so they all share one cached context, the
 * embedded broker with the single-partition aomi-alarm topic, and both servers.
 */
package com.yy.aomi.analysis.common;

import com.sun.net.httpserver.HttpServer;
import com.yy.aomi.stubserver.CmdbStubServer;
import com.yy.aomi.stubserver.NetworkStubServer;

import java.io.IOException;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * One application context for the tests that need Spring: the library as a host application joins
 * it, with MariaDB, an embedded Kafka broker and the HTTP stand-ins on free ports.
 */
@SpringBootTest(classes = SpringContextTest.TestApplication.class)
@EmbeddedKafka(partitions = 1, topics = "aomi-alarm")
public abstract class SpringContextTest {

    /**
     * Static, so the servers outlive every test class and are never stopped here; the property
     * source below reads their bound ports.
     */
    static final HttpServer CMDB;
    static final HttpServer NETWORK;

    static {
        try {
            // Port 0 lets the OS choose a free port; the static block has run before Spring calls
            // stubServers, so getAddress() already holds the real port.
            CMDB = CmdbStubServer.start(0);
            NETWORK = NetworkStubServer.start(0);
        } catch (IOException e) {
            // A static initializer cannot throw a checked IOException, so it is wrapped and the
            // class fails to load instead.
            throw new ExceptionInInitializerError(e);
        }
    }

    @DynamicPropertySource
    static void stubServers(DynamicPropertyRegistry registry) {
        registry.add("aomi.cmdb.url", () -> "http://127.0.0.1:" + CMDB.getAddress().getPort());
        registry.add("aomi.network.url", () -> "http://127.0.0.1:" + NETWORK.getAddress().getPort());
    }

    /**
     * Scanning from com.yy.aomi lets beans from the library and the other com.yy.aomi test
     * packages join this context.
     */
    @SpringBootApplication(scanBasePackages = "com.yy.aomi")
    @EnableFeignClients
    public static class TestApplication {
    }
}
