#version 330 core

uniform mat4 uMVP;
uniform vec4 uCrop;
uniform vec3 uCorner0;
uniform vec3 uCorner1;
uniform vec3 uCorner2;
uniform vec3 uCorner3;

out vec2 texCoord;

// Corners in draw order: left-top, left-bottom, right-top, right-bottom (a triangle strip).
void main() {
    vec3 corner = gl_VertexID == 0 ? uCorner0 : gl_VertexID == 1 ? uCorner1 : gl_VertexID == 2 ? uCorner2 : uCorner3;
    vec2 local = vec2(gl_VertexID >= 2 ? 1.0 : 0.0, gl_VertexID == 0 || gl_VertexID == 2 ? 1.0 : 0.0);
    texCoord = uCrop.xy + local * uCrop.zw;
    gl_Position = uMVP * vec4(corner, 1.0);
}
