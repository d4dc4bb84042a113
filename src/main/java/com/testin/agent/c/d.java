package com.testin.agent.c;

// agent state holder kept in Agent.g_3
public class d {
}
